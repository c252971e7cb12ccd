/*
 * Adds nothing to SaveAppUsageData; it only gives application usage entries a separate type.
 */
package com.cytavik.model;

public class SaveApplicationUsageData extends SaveAppUsageData {
}
