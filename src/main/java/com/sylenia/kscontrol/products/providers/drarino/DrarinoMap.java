/*
 * Holds a name, a description, a device id table and per-product-type property id tables read from
 * JSON, and translates property ids in both directions. Each property table is a BiMap, so forward
 * lookups use get and reverse lookups use inverse(). A shared "Common" table is always searched
 * first, and the product type's own table is consulted only when Common has no match.
 */
package com.sylenia.kscontrol.products.providers.drarino;

import com.google.common.collect.BiMap;

import java.util.Map;

public
class DrarinoMap {
    private String name;
    private String description;
    private Map<String, String> deviceIdMappings;
    /**
     * Has no setter and starts null, so its contents come only from deserialization, as Drarino
     * does with constructUsingGson.
     */
    private Map<String,BiMap<String,String>> propertyIdMappings = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, String> getDeviceIdMappings() {
        return deviceIdMappings;
    }
    public Map<String, BiMap<String, String>> getPropertyIdMappings() {
        return propertyIdMappings;
    }

    /**
     * Reverse lookup: ID is matched against table values, and the matching key is parsed as an
     * int. For example, a Common entry "3"→"power" turns "power" into 3. Returns -1 when neither
     * table has the ID. A missing "Common" table throws NullPointerException, and a non-numeric
     * key throws NumberFormatException.
     */
    public int mapToIntForProductType(String ID, String productType) {
        String result;
        // First search common tables
        result = propertyIdMappings.get("Common").inverse().get(ID);
        if ( result == null ) { // try specific table
            // An unknown productType is skipped instead of failing, so the result stays null.
            if (propertyIdMappings.get(productType) != null)
                result = propertyIdMappings.get(productType).inverse().get(ID);
        }
        if (result != null ) {
            return Integer.parseInt(result);
        } else {
            return -1;
        }
    }

    /**
     * Forward lookup of ID as a key, checking Common first and then the product table. With the
     * entry above, "3" yields "power". Returns null rather than -1 when nothing matches.
     */
    public String mapToStringForProductType(String ID, String productType) {
        String result;
        // First search common tables
        result = propertyIdMappings.get("Common").get(ID);
        if ( result == null ) { // In specific table?
            if (propertyIdMappings.get(productType) != null)
                result = propertyIdMappings.get(productType).get(ID);
        }
        return result;
    }


    @Override
    public String toString() {
        return "DrarinoMap{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", deviceIdMappings=" + deviceIdMappings +
                ", propertyIdMappings=" + propertyIdMappings +
                '}';
    }


}
