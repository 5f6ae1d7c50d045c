package au.com.welvavan.evie.Floorplans.Models;

public class FloorplanModule {
    public int id;
    public String name;
}
