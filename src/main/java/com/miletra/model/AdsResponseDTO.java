package com.miletra.model;

import java.util.List;

/**
 * Reply of the ad settings request: a status (1 when the package is known) and the settings of
 * each ad network, entry 0 FB, 1 Admob and 2 StartApp.
 */
public class AdsResponseDTO {

    private int status;
    private List<ResultDTO> result;

    public int getStatus() {
        return status;
    }

    public List<ResultDTO> getResult() {
        return result;
    }
}
