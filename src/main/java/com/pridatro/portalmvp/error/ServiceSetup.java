package com.pridatro.portalmvp.error;

import com.pridatro.portalmvp.util.Logger;

/**
 * Start-up hook run after push is set up. Nothing else needs starting here.
 */
public enum ServiceSetup {
    INSTANCE;

    public void init() {
        Logger.debug("ServiceSetup", "init");
    }
}
