// Stand-in for the platform's com.simple.mybatis library, which no registry serves: a map that
// handlers fill and a controller returns as JSON.
package com.simple.mybatis;

import java.util.HashMap;

public class Bootmap extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
