package com.health.model;

//General Class to hold text information
public class TextTriple{
    /**
     * These start as empty strings rather than null, until reassigned.
     */
    public String primary = "";
    public String secondary = "";
    public String tertiary = "";
}
