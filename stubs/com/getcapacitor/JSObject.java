// Stand-in for Capacitor's JSObject: org.json's object.
package com.getcapacitor;

public class JSObject extends org.json.JSONObject {}
