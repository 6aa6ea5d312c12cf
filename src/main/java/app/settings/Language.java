/*
 * Supported languages, each mapped to its short language code, with English as the default.
 */
package app.settings;

public enum Language {
    DEFAULT("en"),
    HINDI("hi"),
    BENGALI("bn"),
    SPANISH("es");

    String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
