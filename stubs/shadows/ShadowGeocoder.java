// Stand-in for the phone's geocoding service: a Robolectric shadow of Geocoder reading the file geocoder.places, a place a line:
// lat,lng,country code,admin area,sub-admin area,locality,thoroughfare (empty: unknown).
package shadows;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {
  @Implementation
  protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
    // Only places within 10000 meters answer, nearest first; Android's Geocoder asks the device's
    // geocoding service.
    return find(p -> meters(p, lat, lng) <= 10000, Comparator.comparingDouble(p -> meters(p, lat, lng)), max);
  }

  @Implementation
  protected List<Address> getFromLocationName(String text, int max) throws IOException {
    List<String> wanted = words(text);
    // A match needs every query word among the admin, sub-admin, locality and thoroughfare
    // columns, and matches keep file order.
    return find(p -> !wanted.isEmpty() && words(String.join(" ", Arrays.copyOfRange(p, 3, 7))).containsAll(wanted), (a, b) -> 0, max);
  }

  private static List<Address> find(Predicate<String[]> match, Comparator<String[]> order, int max) throws IOException {
    return Files.lines(Path.of(System.getProperty("geocoder.places", "stubs/places.csv")))
        .filter(line -> !line.isBlank()).map(line -> line.split(",", -1))
        .filter(match).sorted(order).limit(max).map(ShadowGeocoder::address).toList();
  }

  private static Address address(String[] p) {
    Address a = new Address(Locale.getDefault());
    a.setLatitude(Double.parseDouble(p[0]));
    a.setLongitude(Double.parseDouble(p[1]));
    a.setCountryCode(known(p[2]));
    a.setAdminArea(known(p[3]));
    a.setSubAdminArea(known(p[4]));
    a.setLocality(known(p[5]));
    a.setThoroughfare(known(p[6]));
    return a;
  }

  private static String known(String field) { return field.isEmpty() ? null : field; }

  private static List<String> words(String text) {
    return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[\\s,]+")).filter(w -> !w.isEmpty()).toList();
  }

  private static float meters(String[] p, double lat, double lng) {
    float[] d = new float[1];
    Location.distanceBetween(lat, lng, Double.parseDouble(p[0]), Double.parseDouble(p[1]), d);
    return d[0];
  }
}
