package com.cysaria.thebesthealthyhabits.responses;

/**
 * The status and count that every API response carries.
 */
public class Response {

    /**
     * Gson fills these from the keys of the same names.
     */
    private String status;
    private Integer count;

    public Response(String pStatus, Integer pCount) {
        this.status = pStatus;
        this.count = pCount;
    }

    public String getStatus() {
        return status;
    }
}
