package com.garlerel.yxsmarteducationlibrary.main.mine.entity;

/**
 * One phase of a school's phaseList. ActCompanyDetail parses the list but reads none of its
 * fields.
 */
public class SchoolPhaseEntity {
}
