package app.resources;

/**
 * Utility class that aids in determining the resource IDs of app specific (non-framework) resources.
 */
public final class ResourceIds {
    /**
     * Hard-coded resource IDs. They must stay in step with this app's generated resource table.
     */
    public static final int[] styleIds = {2130969151};
    public static final int[] attrIds = {2130968821, 2130968843};
}
