/*
 * Turns a numeric avatar id string into a display name and an avatar key. The id picks an entry of
 * names by index, wrapped with modulo once it passes the end, and PreferenceUtils.maskName then
 * shortens that name. The key is built from the id modulo 10.
 */
package com.quaviro.livetalk;

import java.util.Arrays;
import java.util.List;

public final class NameUtils {
    /**
     * 70 entries, so ids 0 to 69 map directly and larger ids wrap around.
     */
    public static final List<String> names = Arrays.asList("Aadhya", "Aalia", "Aaradhya", "Aarohi", "Aditi", "Amaira",
            "Amrita", "Ananya", "Ankita", "Anushka", "Bhavna", "Bhagyashri", "Binita", "Chhaya", "Chaitali", "Chameli", "Chandani",
            "Daksha", "Divya", "Damini", "Damyanti", "Deepa", "Farida", "Falguni", "Falak", "Gauri", "Garima", "Geetika", "Gayatri",
            "Hiral", "Ishita", "Ikshita", "Janvi", "Kavya", "Khushi", "Kiara", "Kajal", "Lakshmi", "Lipika", "Lolita", "Maryam", "Meera",
            "Meghna", "Mitali", "Niharika", "Nisha", "Nikita", "Pallavi", "Rachita", "Raveena", "Riddhi", "Rachana", "Radha",
            "Sahana", "Samaira", "Sarah", "Shanaya", "Shreya", "Sneha", "Suhani", "Tanvi", "Trisha", "Tamanna", "Tulsi", "Unnati",
            "Urmila", "Vaishnavi", "Vasudha", "Waheeda", "Yashoda");

    /**
     * Each entry is a lowercase city name followed by ", IN".
     */
    public static final List<String> cities = Arrays.asList(
            "mumbai, IN", "delhi, IN", "bangalore, IN", "hyderabad, IN", "ahmedabad, IN", "chennai, IN", "kolkata, IN", "surat, IN",
            "pune, IN", "jaipur, IN", "lucknow, IN", "kanpur, IN", "nagpur, IN", "indore, IN", "thane, IN", "bhopal, IN",
            "patna, IN", "vadodara, IN", "ghaziabad, IN", "ludhiana, IN", "agra, IN", "nashik, IN", "ranchi, IN", "faridabad, IN",
            "meerut, IN", "rajkot, IN", "srinagar, IN", "aurangabad, IN", "amritsar, IN", "navi mumbai, IN", "allahabad, IN",
            "howrah, IN", "gwalior, IN", "jabalpur, IN", "madurai, IN", "raipur, IN", "chandigarh, IN", "guwahati, IN", "solapur, IN",
            "mysore, IN", "tiruchirappalli, IN", "bareilly, IN", "aligah, IN", "gurgaon, IN", "moradabad, IN", "jalandhar, IN",
            "bhubaneswar, IN", "salem, IN", "warangal, IN", "jalgaon, IN", "kota, IN", "guntur, IN", "gorakhpur, IN",
            "bikaner, IN", "amravati, IN", "noida, IN", "jamshedpur, IN", "cuttack, IN", "kochi, IN", "bhavnagar, IN",
            "dehradun, IN", "kolhapur, IN", "ajmer, IN", "jamnagar, IN", "ujjain, IN", "jhansi, IN", "jammu, IN",
            "mangalore, IN", "belgaum, IN", "malegaon, IN");

    /**
     * Example: "75" gives 75 % 70 = 5, which is "Amaira", masked to "Ama" plus three bullets. A
     * non-numeric id throws NumberFormatException. A negative id is not wrapped and makes get
     * throw IndexOutOfBoundsException.
     */
    public static String getAvatarName(String avatarId) {
        int index = Integer.parseInt(avatarId);
        if (index >= names.size()) {
            index %= names.size();
        }
        String name = names.get(index);
        return PreferenceUtils.maskName(name);
    }

    /**
     * The remainder binds before the concatenation: "123" gives "f3", and "-7" gives "f-7",
     * because Java's remainder keeps the sign.
     */
    public static String getAvatarKey(String avatarId) {
        return "f" + Integer.parseInt(avatarId) % 10;
    }
}
