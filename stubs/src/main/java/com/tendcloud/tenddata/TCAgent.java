// Stand-in for TalkingData analytics (com.tendcloud.tenddata): records each call in CALLS and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {

    /** Every call made, oldest first, as "onEvent:<id>", "onPageStart:<page>" or "onPageEnd:<page>". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent:" + eventId);
    }

    public static void onPageStart(Context context, String pageName) {
        CALLS.add("onPageStart:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        CALLS.add("onPageEnd:" + pageName);
    }
}
