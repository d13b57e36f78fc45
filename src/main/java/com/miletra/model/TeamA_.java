package com.miletra.model;

/**
 * Inner object of TeamA's JSON; nothing reads its contents.
 */
public class TeamA_ {
}
