package ua.brivelor.sgranter.utils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.logging.Level;

import lombok.SneakyThrows;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * YAML config bound to one file in the plugin's folder, copied from the bundled resource of the
 * same name when absent.
 */
public class PluginConfig extends YamlConfiguration {

	private transient final File file;

	/**
	 * Создает экземпляр YamlConfiguration, работающий с path файлом из ресурсов
	 * @param plugin Экземпляр JavaPlugin, использованный для поиска ресурсов
	 * @param dataFolder - папка, где будет находиться файл
	 * @param path Имя файла в ресурсах
	 * <p>base example: {@code new PluginConfig(plugin, folder, "config.yml") }</p>
	 */
	public PluginConfig(JavaPlugin plugin, File dataFolder, String path) {
		this.file = new File(dataFolder, path);
		createFile(plugin);
	}

	/**
	 * Создает экземпляр YamlConfiguration, работающий с path файлом в папке с Data плагина
	 * @param plugin Экземпляр JavaPlugin, использованный для поиска ресурсов
	 * @param path Имя файла в ресурсах
	 * <p>base example: {@code new PluginConfig(plugin, "config.yml") }</p>
	 */
	public PluginConfig(JavaPlugin plugin, String path) {
		this.file = new File(plugin.getDataFolder(), path);
		createFile(plugin);
	}

	@SneakyThrows
	private void createFile(JavaPlugin plugin) {
		Path pluginDataFolderPath = plugin.getDataFolder().toPath();
		// Only the plugin folder itself is created; a path with subfolders needs them to exist
		// already.
		if (!Files.exists(pluginDataFolderPath)) {
			Files.createDirectory(pluginDataFolderPath);
			plugin.getLogger().log(Level.WARNING, "successfully create file: " + pluginDataFolderPath);
		}
		if (!this.file.exists()) {
			// The resource is looked up by bare file name, so a path like "lang/ru.yml" reads
			// "ru.yml" from the jar; a missing resource throws here.
			try (InputStream resource = Objects.requireNonNull(plugin.getResource(this.file.getName()))) {
				Files.copy(resource, this.file.toPath());
			}
		}
		//noinspection deprecation
		load(file);
	}

	/**
	 * IO errors are rethrown unchecked, so callers get no checked exception to handle.
	 */
	@SneakyThrows
	public void save() {
		//noinspection deprecation
		save(this.file);
	}
}
