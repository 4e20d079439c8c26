/*
 * Receives a permission request's outcome: the request object, the list of granted permissions,
 * and whether every requested one was granted.
 */
package unnamed;

import com.permissionx.guolindev.request.u8bf2u813bu7c97u72a0u72beu96c0u95a4u620bu7293u6c50u6672u7072;

import java.util.List;

public interface PermissionResultCallback {
    void onPermissionResult(u8bf2u813bu7c97u72a0u72beu96c0u95a4u620bu7293u6c50u6672u7072 permissionRequest, List<String> grantedList, boolean isAllGranted);
}
