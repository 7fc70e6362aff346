package co.ralnetix.vescan.entities;

/**
 * One stored setting, a row of the Settings table keyed by Name.
 */
public class Setting {
	public String name;
	public String value;

	public Setting(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
