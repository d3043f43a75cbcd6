/*
 * Plain holder for the current user. AccountTest shows App saving it, token included, to the
 * "MyPrefApp" preferences under "user_info", and shows the token still reading "" after a failed
 * login.
 */
package soltavel.ir.mikhkoob;

/**
 * The logged-in user as App stores it. A new instance stands for nobody logged in: its strings
 * are empty, not null, because callers compare username and token with "".
 */
public class UserInfo {
    /**
     * An int, so a fresh instance reports id 0.
     */
    private int id;
    private String username = "";
    private String phone = "";
    /**
     * After an avatar upload, AccountTest expects this to equal the URL the server returned for
     * the file.
     */
    private String image = "";
    private String token = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
