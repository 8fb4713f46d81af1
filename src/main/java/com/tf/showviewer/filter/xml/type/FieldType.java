/*
 * Enumerates text field kinds, each paired with a string value read by getValue: a figure-out
 * date, thirteen numbered date-time variants and the slide number.
 */
package com.tf.showviewer.filter.xml.type;

public enum FieldType {
    DATETIME_FIGURE_OUT("datetimeFigureOut"),
    DATETIME1("datetime1"), DATETIME2("datetime2"), DATETIME3("datetime3"), DATETIME4("datetime4"),
    DATETIME5("datetime5"), DATETIME6("datetime6"), DATETIME7("datetime7"), DATETIME8("datetime8"),
    DATETIME9("datetime9"), DATETIME10("datetime10"), DATETIME11("datetime11"),
    DATETIME12("datetime12"), DATETIME13("datetime13"),
    SLIDE_NUMBER("slidenum");

    private final String value;

    FieldType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
