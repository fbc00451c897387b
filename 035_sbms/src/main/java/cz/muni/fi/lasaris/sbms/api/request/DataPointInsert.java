/*
 * Wraps one DataPoint as an insert request body. An empty instance can be filled later through the
 * setter. A wrapper holding null is refused by ModelUpdater.insertDataPoint.
 */
package cz.muni.fi.lasaris.sbms.api.request;

import cz.muni.fi.lasaris.sbms.api.entities.DataPoint;

/**
 * Request body of a data point insert.
 */
public class DataPointInsert {

    private DataPoint dataPoint;

    public DataPointInsert() {
    }

    public DataPointInsert(DataPoint dataPoint) {
        this.dataPoint = dataPoint;
    }

    public DataPoint getDataPoint() {
        return dataPoint;
    }

    public void setDataPoint(DataPoint dataPoint) {
        this.dataPoint = dataPoint;
    }

    @Override
    public String toString() {
        return "DataPointInsert " + dataPoint;
    }
}
