/*
 * Subclasses WmLocationAdapter and adds nothing; the constructor forwards the PoiItem list and the
 * context unchanged, in the parent's argument order.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.briravio.wmlib.adapter.WmLocationAdapter;

import java.util.List;

public class LocationAdapter extends WmLocationAdapter {

    public LocationAdapter(List<PoiItem> poiItems, Context context) {
        super(poiItems, context);
    }
}
