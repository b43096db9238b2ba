/*
 * Three raw comparators for sorting: strings by length, longest first; dictionary values by usage
 * count, lowest first; phonetic suggestions by count, lowest first. Each casts its arguments, so a
 * list holding another type throws ClassCastException.
 */
package np.com.nepalipatro.keyboard.util;

import java.util.Comparator;

import np.com.nepalipatro.keyboard.dictionary.DictionaryValue;
import np.com.nepalipatro.keyboard.models.PhoneticSuggestionModel;

public final class Comparators {

    public static final class LengthComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            String str1 = (String) obj1;
            String str2 = (String) obj2;
            int len1 = Math.abs(str1.length());
            int len2 = Math.abs(str2.length());
            // For "abc" and "a": 1 - 3 = -2, so "abc" sorts before "a".
            return len2 - len1; // return descending order ie.10,9,8,7..
        }
    }

    public static final class UsageCountComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            DictionaryValue value1 = (DictionaryValue) obj1;
            DictionaryValue value2 = (DictionaryValue) obj2;
            int count1 = value1.getUsageCount();
            int count2 = value2.getUsageCount();
            // For counts 5 and 2: 5 - 2 = 3, so the value with count 2 sorts first.
            return count1 - count2; // return ascending order i.e. 1,2,3,4,5....
        }
    }

    public static final class PhoneticCountComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            PhoneticSuggestionModel suggestion1 = (PhoneticSuggestionModel) obj1;
            PhoneticSuggestionModel suggestion2 = (PhoneticSuggestionModel) obj2;
            int count1 = suggestion1.getCount();
            int count2 = suggestion2.getCount();
            return count1 - count2; // return ascending order i.e. 1,2,3,4,5....
        }
    }
}
