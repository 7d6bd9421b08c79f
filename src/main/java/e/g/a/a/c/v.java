package e.g.a.a.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class v {

    /**
     * URL-encodes a query value.
     */
    public static String a(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
