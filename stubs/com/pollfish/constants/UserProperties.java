/* Stand-in for the Pollfish SDK's user properties (not served): only the members this project calls. */
package com.pollfish.constants;

import java.util.HashMap;
import java.util.Map;

public class UserProperties {
    final Map<String, Object> values = new HashMap<>();

    public UserProperties setGender(String gender) {
        values.put("gender", gender);
        return this;
    }

    public UserProperties setYearOfBirth(int yearOfBirth) {
        values.put("year_of_birth", yearOfBirth);
        return this;
    }

    public UserProperties setName(String name) {
        values.put("name", name);
        return this;
    }

    public UserProperties setEmail(String email) {
        values.put("email", email);
        return this;
    }
}
