// Stand-in for Capacitor's JSArray: org.json's array.
package com.getcapacitor;

public class JSArray extends org.json.JSONArray {}
