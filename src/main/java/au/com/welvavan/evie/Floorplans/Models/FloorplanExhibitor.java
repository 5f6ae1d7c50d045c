package au.com.welvavan.evie.Floorplans.Models;

public class FloorplanExhibitor extends FloorplanModule {
    public String booth;
    public String image;
}
