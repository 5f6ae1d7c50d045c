package au.com.welvavan.evie.Floorplans;

import android.content.Context;
import android.text.TextUtils;

import au.com.welvavan.evie.Floorplans.Models.FloorplanData;
import au.com.welvavan.evie.Floorplans.Models.FloorplanExhibitor;
import au.com.welvavan.evie.Floorplans.Models.FloorplanLevel;
import au.com.welvavan.evie.Floorplans.Models.FloorplanModule;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.AppSettings;
import au.com.welvavan.evie.Models.StringKeys;
import au.com.welvavan.evie.Models.content.ContentItem;
import au.com.welvavan.evie.Models.content.ModuleRepository;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public class FloorplanExporter  {

    protected Context context;


    public FloorplanExporter(Context context) {
        this.context = context;
    }



    /*
     * Build the Floorplan data wrapper for marshalling to JSON
     */
    private FloorplanData buildFloorplanData() {

        FloorplanData data = new FloorplanData();
        AppSettings settings = AppSettings.getInstance(context);



        // Levels
        data.levels = new ArrayList<FloorplanLevel>();
        {
            FloorplanLevel floorplanLevel;
            ArrayList<ContentItem> levels = ModuleRepository.getItems(context, 711);
            for(ContentItem level : levels) {
                floorplanLevel = new FloorplanLevel();
                floorplanLevel.id = level.getModuleId();
                floorplanLevel.name = settings.getString(level, 1);
                floorplanLevel.image = settings.getString(level, 10);
                floorplanLevel.width = settings.getInt(level, 11);
                floorplanLevel.height = settings.getInt(level, 12);
                floorplanLevel.level = settings.getInt(level, 13);
                data.levels.add(floorplanLevel);
            }
        }




        // Exhibitors
        data.exhibitors = new ArrayList<FloorplanExhibitor>();
        {
            FloorplanExhibitor floorplanExhibitor;
            ArrayList<ContentItem> rooms = ModuleRepository.getItems(context, 86);
            for (ContentItem room : rooms) {
                floorplanExhibitor = new FloorplanExhibitor();
                floorplanExhibitor.id = room.getModuleId();
                floorplanExhibitor.name = settings.getString(room, 1);
                floorplanExhibitor.booth = settings.getString(room, 152);
                floorplanExhibitor.image = settings.getImage(room,1);
                data.exhibitors.add(floorplanExhibitor);
            }
        }

        // Rooms
        data.rooms = new ArrayList<FloorplanModule>();
        {
            FloorplanModule floorplanRoom;
            ArrayList<ContentItem> rooms = ModuleRepository.getItems(context, 97);
            for (ContentItem room : rooms) {
                floorplanRoom = new FloorplanModule();
                floorplanRoom.id = room.getModuleId();
                floorplanRoom.name = settings.getString(room, 1);
                data.rooms.add(floorplanRoom);
            }
        }


        /*
         * Waypoints
         */
        data.waypoints = new ArrayList<FloorplanModule>();
        {
            FloorplanModule floorplanWaypoint;
            ArrayList<ContentItem> waypoints = ModuleRepository.getItems(context, 713);
            for (ContentItem waypoint : waypoints) {
                floorplanWaypoint = new FloorplanModule();
                floorplanWaypoint.id = waypoint.getModuleId();
                floorplanWaypoint.name = settings.getString(waypoint, 1);
                data.waypoints.add(floorplanWaypoint);
            }
        }


        return data;

    }




    /***
     * Writes the modules.js which acts as a bridge between the localised html content
     */
    public void exportModules() {

        AppSettings settings = AppSettings.getInstance(context);

        String floorplanFolder = settings.getModuleString(710, 1, 2);

        if(TextUtils.isEmpty(floorplanFolder)) return;


        // Setup the Modules Javascript File
        StringBuilder toWrite = new StringBuilder();
        toWrite.append("var modules = ");


        // Serialize the Modules As Floorplan
        FloorplanData data = buildFloorplanData();
        Gson gson = new Gson();


        // Append the serialized modules
        toWrite.append(gson.toJson(data)).append(";");

        File basePath = AppUtils.getContentDirectory(context);

        // Prepare the modules.js file in the floorplan folder
        File jsFile = new File(basePath, String.format("%s/%s/modules.js", settings.projectId, "floorplan"));
        if(!jsFile.exists()) {
            jsFile.getParentFile().mkdirs();
        } else {
            jsFile.delete();
        }

        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(jsFile);
            fos.write(toWrite.toString().getBytes());
            fos.flush();
            fos.close();



            // Tell the index.html that we have updated content
            String indexPath = String.format("%s/%s/%s/index.html", settings.projectId, "floorplan", floorplanFolder);
            File indexFile = new File(basePath, indexPath);
            if(!indexFile.exists()) {
                return;
            }


            // Parse the index.html and put a new GUID parameter on the modules.js reference
            String html = AppUtils.readFile(indexFile.getPath());

            int moduleIndex = html.indexOf("modules.js") + 10;
            String queryChar = html.substring(moduleIndex, moduleIndex + 1);
            if(queryChar.equals("?")) {

                int searchIndex = html.indexOf("modules.js?param=") + 17;
                String searchTerm = html.substring(searchIndex, searchIndex + 36);
                html = html.replace(searchTerm, UUID.randomUUID().toString());
            } else {
                html = html.replace("modules.js", "modules.js?param=" + UUID.randomUUID().toString());
            }


            fos = new FileOutputStream(indexFile);
            fos.write(html.getBytes());
            fos.flush();
            fos.close();




        } catch(Exception ex) {
            StringKeys.logError(ex.getMessage());
        } finally {
            if(fos != null) {
                try { fos.close(); } catch(Exception e) { }
            }
        }

    }


}
