// Stand-in for the game platform SDK's hot-patch hook (robust): the patch a class may carry. No patch
// is ever installed here, so the type has no members.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
