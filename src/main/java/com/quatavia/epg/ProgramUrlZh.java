/*
 * Chinese-side program URL template; the host comes first and then the program code, with no lang
 * parameter.
 */
package com.quatavia.epg;

public class ProgramUrlZh implements ProgramUrlProvider{

    @Override
    public String urlTemplate() {
        return "http://%s/api/epg/program?code=%s";
    }
    
}
