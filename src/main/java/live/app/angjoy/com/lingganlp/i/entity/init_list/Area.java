package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * An area of the filter list.
 */
public class Area extends Entry {
}
