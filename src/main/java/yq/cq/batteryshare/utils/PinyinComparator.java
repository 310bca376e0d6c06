/*
 * Orders cities by index letter, putting "@" before everything and "#" after everything, with
 * other letters in natural string order.
 */
package yq.cq.batteryshare.utils;

import java.util.Comparator;

import yq.cq.batteryshare.service.entity.City;

public class PinyinComparator implements Comparator<City> {
    @Override
    public int compare(City lhs, City rhs) {

        // Equal letters tie, so a stable sort keeps the incoming order within each group.
        if (lhs.getLetters().equals(rhs.getLetters())) {
            return 0;
        } else if (lhs.getLetters().equals("@")
                || rhs.getLetters().equals("#")) {
            return -1;
        } else if (lhs.getLetters().equals("#")
                || rhs.getLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getLetters().compareTo(rhs.getLetters());
        }
    }
}
