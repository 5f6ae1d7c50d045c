package au.com.welvavan.evie.Floorplans.Models;

import java.util.ArrayList;

public class FloorplanData {
    public ArrayList<FloorplanLevel> levels;
    public ArrayList<FloorplanExhibitor> exhibitors;
    public ArrayList<FloorplanModule> rooms;
    public ArrayList<FloorplanModule> waypoints;
}
