/*
 * Menu screen built from the "gateways_list" definition under the Chatterly title.
 */
package unnamed;

public class GatewaysListForm extends BaseMenu {
	public GatewaysListForm() {
		super("Chatterly", "gateways_list", "gateways_list");
	}
}
