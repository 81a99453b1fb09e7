/*
 * Holds one process-wide cache of province beans and per-province area name lists, created lazily
 * by the holder class on the first getInstance call.
 */
package app.dialog2;

import com.zenmelin.wolf.common.data.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public final class RegionDataCache {


    private RegionDataCache() {
    }

    public synchronized static RegionDataCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        public final static RegionDataCache INSTANCE = new RegionDataCache();

        private InstanceHolder() {
        }
    }

    /**
     * Neither list is guarded by a lock.
     */
    public List<ProvinceBean> provinces = new ArrayList<>();
    public final ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
}
