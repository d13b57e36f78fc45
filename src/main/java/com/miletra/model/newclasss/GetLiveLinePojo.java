package com.miletra.model.newclasss;

/**
 * One element of the live line reply. Each field holds a JSON document as a string, parsed again
 * into MainJsonData and MainJsonRuns.
 */
public class GetLiveLinePojo {

    private String jsondata;
    private String jsonruns;

    public String getJsondata() {
        return jsondata;
    }

    public String getJsonruns() {
        return jsonruns;
    }
}
