/*
 * Sorts PlateEntity items newest first by swapping the operands of the update date comparison.
 */
package com.garlerel.cloudplate.utils;

import com.garlerel.cloudplate.entity.PlateEntity;

import java.util.Comparator;

public class DateComparator implements Comparator<PlateEntity> {
    @Override
    public int compare(PlateEntity lhs, PlateEntity rhs) {
        return rhs.getUpdateDate().compareTo(lhs.getUpdateDate());
    }
}
