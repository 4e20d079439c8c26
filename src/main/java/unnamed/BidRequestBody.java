/*
 * Mirrors a bid request as nested classes of public fields: request id, impressions, app, device
 * with location and extra ids, and a buyer extension.
 */
package unnamed;

import java.util.List;

/**
 * The JSON body of a server-to-server bid request for a GDT ad (GdtBiddingController), written
 * out by fastjson from its public fields.
 */
public class BidRequestBody {
    public String requestId;
    public List<Imp> imps;
    public App app;
    public Device device;
    public Ext ext;

    /**
     * One impression slot with its floor currency, tag id and video block.
     */
    public static class Imp {
        public String id;
        public String bidFloorCur;
        public String tagId;
        public Video video;

        public static class Video {
            public int h;
            public int w;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    /**
     * Every field is optional here. With default fastjson settings an unset String is left out,
     * while an unset int is written as 0.
     */
    public static class Device {
        public String ua;
        public int h;
        public int w;
        public int connectionType;
        public String imei;
        public String ifa;
        public String ip;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String deviceType;
        public String language;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        /**
         * Extra device ids kept apart from the main device fields.
         */
        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
    }
}
