package au.com.welvavan.evie.Core;

import java.util.HashMap;

/**
 * The arguments that a web page's callback hands to the page it opens
 */
public class ContentArguments extends HashMap<String, Object>
{
}
