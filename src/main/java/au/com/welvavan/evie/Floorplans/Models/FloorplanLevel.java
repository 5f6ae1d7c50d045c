package au.com.welvavan.evie.Floorplans.Models;

public class FloorplanLevel extends FloorplanModule {
    public String image;
    public int width;
    public int height;
    public int level;
}
