// Stand-in for Qiyu customer service (com.qiyukf.unicorn.api): records each call in CALLS and opens nothing.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Unicorn {

    /** Every call made, oldest first, as "openServiceActivity:<title>". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        CALLS.add("openServiceActivity:" + title);
    }
}
