/*
 * Holds one user's account details in immutable fields, set once by the constructor and written
 * out by SessionStore.
 */
package api.remote.items;

public class ItemUser {

	public final String id, name, email, mobile, authId, loginType;

	public ItemUser(String id, String name, String email, String mobile, String authId, String loginType) {
		this.id = id;
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.authId = authId;
		this.loginType = loginType;
	}
}
