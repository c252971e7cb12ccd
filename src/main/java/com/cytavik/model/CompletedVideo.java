/*
 * Adds nothing to UpcomingVideo; it only gives completed entries a type of their own.
 */
package com.cytavik.model;

public class CompletedVideo extends UpcomingVideo {
}
