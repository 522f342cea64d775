/*
 * English program URL template; its two %s slots take the host and then the program code, and
 * lang=en is fixed.
 */
package com.quatavia.epg;

public class ProgramUrlEn implements ProgramUrlProvider{

    @Override
    public String urlTemplate() {
        return "http://%s/api/epg/program?code=%s&lang=en";
    }
    
}
