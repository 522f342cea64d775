/*
 * Contract for a program URL template whose %s slots the caller fills in.
 */
package com.quatavia.epg;

public interface ProgramUrlProvider {

    public String urlTemplate(); 
    
}
