/*
 * Gathers JSON serialization settings and turns them into a JsonConfig in create. The settings
 * start at fixed defaults, such as HTML-safe output and no null serialization, and only
 * inner-class exclusion can be changed here. create joins the plain factories and the hierarchy
 * factories, each list reversed, and may append date adapters before passing everything to the
 * JsonConfig constructor.
 */
package json;

import app.json.adapter.TypeAdapters;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import json.internal.Excluder;

public final class GsonBuilder {
    private String datePattern;
    private Excluder excluder = Excluder.DEFAULT;
    private LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    private FieldNamingPolicy fieldNamingPolicy = FieldNamingStrategies.IDENTITY;
    private final Map instanceCreators = new HashMap();
    private final List factories = new ArrayList();
    private final List hierarchyFactories = new ArrayList();
    private boolean serializeNulls = false;
    private int dateStyle = 2;
    private int timeStyle = 2;
    private boolean complexMapKeySerialization = false;
    private boolean lenient = false;
    private boolean htmlSafe = true;
    private boolean prettyPrinting = false;
    private boolean generateNonExecutableJson = false;
    private boolean serializeSpecialFloatingPointValues = false;

    /**
     * Adds adapters for java.util.Date, Timestamp and java.sql.Date. A non-blank pattern takes
     * priority. Otherwise the adapters are built from the two styles, unless either style is 2, in
     * which case nothing is added. With the defaults, no pattern and both styles at 2, the list is
     * left unchanged.
     */
    private void addDateAdapters(String pattern, int dateStyle, int timeStyle, List adapterFactories) {
        DateAdapter dateAdapter;
        DateAdapter timestampAdapter;
        DateAdapter sqlDateAdapter;
        if (pattern != null && !"".equals(pattern.trim())) {
            dateAdapter = new DateAdapter(Date.class, pattern);
            timestampAdapter = new DateAdapter(Timestamp.class, pattern);
            sqlDateAdapter = new DateAdapter(java.sql.Date.class, pattern);
        } else {
            if (dateStyle == 2 || timeStyle == 2) {
                return;
            }

            dateAdapter = new DateAdapter(Date.class, dateStyle, timeStyle);
            timestampAdapter = new DateAdapter(Timestamp.class, dateStyle, timeStyle);
            sqlDateAdapter = new DateAdapter(java.sql.Date.class, dateStyle, timeStyle);
        }

        adapterFactories.add(TypeAdapters.newFactory(Date.class, dateAdapter));
        adapterFactories.add(TypeAdapters.newFactory(Timestamp.class, timestampAdapter));
        adapterFactories.add(TypeAdapters.newFactory(java.sql.Date.class, sqlDateAdapter));
    }

    public JsonConfig create() {
        // The capacity covers both factory lists plus the three possible date adapters.
        List allFactories = new ArrayList(this.factories.size() + this.hierarchyFactories.size() + 3);
        allFactories.addAll(this.factories);
        // Reversing puts later entries of factories ahead of earlier ones.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList(this.hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        // The hierarchy factories come after all plain factories, also in reverse order.
        allFactories.addAll(reversedHierarchyFactories);
        this.addDateAdapters(this.datePattern, this.dateStyle, this.timeStyle, allFactories);
        // The constructor receives the two source lists as well as the combined list.
        return new JsonConfig(
                excluder, fieldNamingPolicy, instanceCreators, serializeNulls, complexMapKeySerialization,
                generateNonExecutableJson, htmlSafe, prettyPrinting, serializeSpecialFloatingPointValues, lenient,
                longSerializationPolicy, datePattern, dateStyle, timeStyle, factories, hierarchyFactories, allFactories);
    }

    /**
     * Replaces the excluder with one derived from it and returns this builder so calls can be
     * chained.
     */
    public GsonBuilder disableInnerClassSerialization() {
        this.excluder = this.excluder.disableInnerClassSerialization();
        return this;
    }
}
