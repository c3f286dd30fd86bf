/*
 * Mutable, serializable main-menu entry holding a title and a guid, both set after construction.
 * getImageResource maps a fixed set of guid strings to drawable ids and returns 0 for all other
 * guids.
 */
package dk.torletro.ott.leanback.core.model;

import dk.torletro.ott.leanback.R;

import java.io.Serializable;

public class MainMenuItem implements Serializable {
    private String title;
    private String guid;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * setGuid must have been called with a non-null value first, because a switch on a null String
     * throws NullPointerException. Matching is exact and case-sensitive, so a guid that differs
     * only in letter case gets 0.
     */
    public int getImageResource() {
        // 0 is the value returned when no case matches, so callers must treat 0 as "no icon"
        // rather than as a resource id.
        int res = 0;

        // maps known menu guids to their icons; unknown guids get no icon
        switch (getGuid()) {
            case "1b5967f3-403a-44c7-b9ad-19d8b331f69e":
                res = R.drawable.tv;
                break;
            case "4ad7a29c-d21a-4251-a010-91c700b101e5":
                res = R.drawable.movies;
                break;
            case "b2fd8216-0eee-4449-9445-c8f439ec1d6a":
                res = R.drawable.series;
                break;
            case "fcfdf71a-e1bc-4e81-949c-882564ca108b":
                res = R.drawable.kids;
                break;
            case "735594b7-4a27-4298-9866-c64eca88e846":
                res = R.drawable.profile;
                break;
            case "7cfd922a-ac7b-4ca2-b056-e47a472f2e25":
                res = R.drawable.settings;
                break;
            case "b2fd58216-0eee-41449-9445-c8f439ec1d6a":
                res = R.drawable.channels;
                break;
        }
        return res;
    }
}
