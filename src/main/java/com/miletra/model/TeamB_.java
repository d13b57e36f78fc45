package com.miletra.model;

/**
 * Inner object of TeamB's JSON; nothing reads its contents.
 */
public class TeamB_ {
}
