package crm.permission;

import com.norsatix.crmandroid.api.login.model.Permission;

import java.util.List;

/**
 * The permissions and preferences of the signed-in user, as the sign-in answer gave them.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();
    private List<Permission> permissions;
    private List<Permission> preferences;

    public static PermissionManager getInstance() {
        return instance;
    }

    public void setPermissions(List<Permission> permissions, List<Permission> preferences) {
        this.permissions = permissions;
        this.preferences = preferences;
    }

    /**
     * The sign-in answer grants (Y) or denies (N) a whole feature, so a granted feature is granted
     * at every level.
     */
    public boolean hasPermission(String name, AccessLevel level) {
        return Permission.YES_PERMISSON.equals(find(permissions, name));
    }

    /**
     * The value of the named preference, or null.
     */
    public String getPreference(String name) {
        return find(preferences, name);
    }

    private static String find(List<Permission> list, String name) {
        if (list != null) {
            for (Permission p : list) {
                if (name.equals(p.name)) {
                    return p.value;
                }
            }
        }
        return null;
    }
}
