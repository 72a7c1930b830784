package com.solrirex.cps;

import static org.junit.Assert.assertNotNull;

import com.solrirex.cps.activity.MainActivity;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void logsInToMain() {
        MainActivity main = loginToMain();
        assertNotNull(main);
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
