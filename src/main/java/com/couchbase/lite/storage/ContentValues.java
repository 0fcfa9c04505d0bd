package com.couchbase.lite.storage;

import com.couchbase.lite.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores a set of key/value pairs.
 */
public final class ContentValues {

    /** Log tag. */
    public static final String a = "ContentValues";

    /** Holds the actual values */
    private HashMap<String, Object> b;

    /**
     * Instantiates a new content values.
     */
    public ContentValues() {
        b = new HashMap<String, Object>(8);
    }

    /**
     * Instantiates a new content values.
     * 
     * @param size
     *            the size
     */
    public ContentValues(int size) {
        // With load factor 1.0 the table resizes only when it holds more entries than its
        // capacity. A size of 10 rounds up to a capacity of 16, so resizing waits for the
        // seventeenth entry.
        b = new HashMap<String, Object>(size, 1.0f);
    }

    /**
     * Compares this object to the specified object. The result is {@code true} if and only if the argument is not {@code null} and is a
     * {@code ContentValues} object with exactly the same set of entries as this one.
     * 
     * @param object
     *            the object to compare this instance with.
     * @return {@code true} if the specified object holds the same entries, {@code false} otherwise.
     * @see #hashCode
     */
    @Override
    public boolean equals(Object object) {
        // Null and any other type fail the instanceof test and give false. Entries are compared
        // with the map's equals, so byte[] values match only when they are the same array
        // instance.
        if (object instanceof ContentValues) {
            return b.equals(((ContentValues) object).b);
        }
        return false;
    }

    /**
     * Returns an integer hash code for this object. By contract, any two objects for which {@link #equals} returns {@code true} must return
     * the same hash code value.
     * 
     * @return this object's hash code.
     * @see #equals
     */
    @Override
    public int hashCode() {
        // Delegates to the map so that equal instances hash alike, as equals requires.
        return b.hashCode();
    }

    /**
     * Instantiates a new content values.
     * 
     * @param contentValues
     *            the content values
     */
    public ContentValues(ContentValues contentValues) {
        // This is a shallow copy. Later puts on either instance leave the other unchanged, but
        // byte[] values are shared.
        b = new HashMap<String, Object>(contentValues.b);
    }

    /**
     * Adds a new String value to the ContentValues.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, String value) {
        b.put(key, value);
    }

    /**
     * Adds all values from the passed in ContentValues.
     * 
     * @param other
     *            the ContentValues from which to copy
     */
    public void a(ContentValues other) {
        // Keys already present here are overwritten by the values from other.
        b.putAll(other.b);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */

    public void a(String key, Byte value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, Short value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, Integer value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, Long value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, Float value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, Double value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, Boolean value) {
        b.put(key, value);
    }

    /**
     * Adds a value to the set.
     * 
     * @param key
     *            the name of the value to put
     * @param value
     *            the data for the value to put
     */
    public void a(String key, byte[] value) {
        b.put(key, value);
    }

    /**
     * Adds a null value to the set.
     * 
     * @param key
     *            the name of the value to make null
     */
    public void a(String key) {
        // Stores an explicit null, so c(key) is true afterwards while d(key) returns null.
        b.put(key, null);
    }

    /**
     * Returns the number of values.
     * 
     * @return the number of values
     */
    public int a() {
        return b.size();
    }

    /**
     * Remove a single value.
     * 
     * @param key
     *            the name of the value to remove
     */
    public void b(String key) {
        b.remove(key);
    }

    /**
     * Removes all values.
     */
    public void b() {
        b.clear();
    }

    /**
     * Returns true if this object has the named value.
     * 
     * @param key
     *            the value to check for
     * @return {@code true} if the value is present, {@code false} otherwise
     */
    public boolean c(String key) {
        return b.containsKey(key);
    }

    /**
     * Returns the value stored under the key.
     * 
     * @param key
     *            the value to get
     * @return the data for the value
     */
    public Object d(String key) {
        return b.get(key);
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the string value of the entry with this key
     */
    public String e(String key) {
        Object value = b.get(key);
        // Any non-null value is rendered with toString, so a byte[] comes out as its identity
        // string, not its contents.
        return (value != null ? value.toString() : null);
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Long value of the entry with this key
     */
    public Long f(String key) {
        Object value = b.get(key);
        Long result = null;
        if (value != null) {
            try {
                // Any Number is accepted and narrowed by longValue, so 3.9 yields 3. Non-numbers
                // throw here and fall through to the string path.
                result = ((Number) value).longValue();
            } catch (ClassCastException castError) {
                if (value instanceof CharSequence) {
                    try {
                        // Only CharSequence values are parsed. A string that fails to parse is
                        // logged and leaves the result null.
                        result = Long.valueOf(value.toString());
                    } catch (NumberFormatException parseError) {
                        Log.e(a, "Cannot parse Long value for %s at key %s", value, key);
                    }
                } else {
                    Log.e(a, "Cannot cast value for %s to a Long: %s", castError, key, value);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Integer value of the entry with this key
     */
    public Integer g(String key) {
        Object value = b.get(key);
        Integer result = null;
        if (value != null) {
            try {
                // intValue keeps only the low 32 bits, so a Long of 4294967297 becomes 1.
                result = ((Number) value).intValue();
            } catch (ClassCastException castError) {
                if (value instanceof CharSequence) {
                    try {
                        result = Integer.valueOf(value.toString());
                    } catch (NumberFormatException parseError) {
                        Log.e(a, "Cannot parse Integer value for %s at key %s", value, key);
                    }
                } else {
                    Log.e(a, "Cannot cast value for %s to a Integer: %s", castError, key, value);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Short value of the entry with this key
     */
    public Short h(String key) {
        Object value = b.get(key);
        Short result = null;
        if (value != null) {
            try {
                // shortValue keeps only the low 16 bits, so 70000 becomes 4464.
                result = ((Number) value).shortValue();
            } catch (ClassCastException castError) {
                if (value instanceof CharSequence) {
                    try {
                        result = Short.valueOf(value.toString());
                    } catch (NumberFormatException parseError) {
                        Log.e(a, "Cannot parse Short value for %s at key %s", value, key);
                    }
                } else {
                    Log.e(a, "Cannot cast value for %s to a Short: %s", castError, key, value);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Byte value of the entry with this key
     */
    public Byte i(String key) {
        Byte result = null;

        Object value = b.get(key);

        if (value != null) {
            try {
                // byteValue keeps only the low 8 bits, so 300 becomes 44.
                result = ((Number) value).byteValue();
            } catch (ClassCastException castError) {
                if (value instanceof CharSequence) {
                    try {
                        result = Byte.valueOf(value.toString());
                    } catch (NumberFormatException parseError) {
                        Log.e(a, "Cannot parse Byte value for %s at key %s", value, key);
                    }
                } else {
                    Log.e(a, "Cannot cast value for %s to a Byte: %s", castError, key, value);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Double value of the entry with this key
     */
    public Double j(String key) {
        Double result = null;
        Object value = b.get(key);
        if (value != null) {
            try {
                result = ((Number) value).doubleValue();
            } catch (ClassCastException castError) {
                if (value instanceof CharSequence) {
                    try {
                        // Double.valueOf also accepts exponent forms, so "1e3" gives 1000.0.
                        result = Double.valueOf(value.toString());
                    } catch (NumberFormatException parseError) {
                        Log.e(a, "Cannot parse Double value for %s at key %s", value, key);
                    }
                } else {
                    Log.e(a, "Cannot cast value for %s to a Double: %s", castError, key, value);
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Float value of the entry with this key
     */
    public Float k(String key) {
        Object value = b.get(key);
        Float result = null;
        if (value != null) {
            try {
                // floatValue can lose precision, so a Long above 2^24 may not be represented
                // exactly.
                result = ((Number) value).floatValue();
            } catch (ClassCastException castError) {
                if (value instanceof CharSequence) {
                    try {
                        result = Float.valueOf(value.toString());
                    } catch (NumberFormatException parseError) {
                        Log.e(a, "Cannot parse Float value for %s at key %s", value, key);
                    }
                } else {
                    Log.e(a, "Cannot cast value for %s to a Float: %s", castError, key, value);
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns a value by key.
     * 
     * @param key
     *            the key to look up in the values
     * @return the Boolean value of the entry with this key
     */
    public Boolean l(String key) {
        Object value = b.get(key);
        Boolean result = null;
        // A missing key or a stored null passes this cast and returns null without logging.
        try {
            result = (Boolean) value;
        } catch (ClassCastException castError) {
            if (value instanceof CharSequence) {
                // Boolean.valueOf gives true only for "true" in any letter case. Every other
                // string, including "1", gives false.
                result = Boolean.valueOf(value.toString());
            } else if (value instanceof Number) {
                // intValue is taken before the test, so 0.5 counts as false. So does a Long of
                // 4294967296, whose low 32 bits are zero.
                result = (((Number) value).intValue() != 0);
            } else {
                Log.e(a, "Cannot cast value for " + key + " to a Boolean: " + value, castError);
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns the byte array stored under the key.
     * 
     * @param key
     *            the key
     * @return the byte array, or null if the value is not a byte array
     */
    public byte[] m(String key) {
        Object value = b.get(key);
        // Any other type, or a missing key, gives null rather than a conversion.
        if (value instanceof byte[]) {
            // Returns the stored array itself, so changes to it change the value held here.
            return (byte[]) value;
        }
        return null;
    }

    /**
     * Returns a set of all of the keys and values.
     * 
     * @return a set of all of the keys and values
     */
    public Set<Map.Entry<String, Object>> c() {
        // The returned set is backed by the map, so removing through it removes entries here.
        return b.entrySet();
    }

    /**
     * Returns a set of all of the keys
     * 
     * @return a set of all of the keys
     */
    public Set<String> d() {
        return b.keySet();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output order follows the map's iteration, not insertion order, and null values print as
        // "null".
        for (String name : b.keySet()) {
            String value = this.e(name);
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(name + "=" + value);
        }
        return sb.toString();
    }
}
