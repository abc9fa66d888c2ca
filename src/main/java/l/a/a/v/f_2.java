package l.a.a.v;

import java.util.Set;

/**
 * Index of entries looked up by a string key.
 */
public interface f_2 {
    /**
     * Find the entry of this index for a key
     * @param categoryKey the key to look up
     * @return the entry found for the key
     */
  org.joda.time.DateTimeZone a(String categoryKey);
    /**
     * Find the keys contained in the string index
     * @return Set of String keys in this index
     */
  Set<String> a();

}
