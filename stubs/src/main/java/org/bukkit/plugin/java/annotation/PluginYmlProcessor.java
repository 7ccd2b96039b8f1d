// Stand-in for the plugin annotations' processor (not the real one): writes plugin.yml into the
// plugin's classes from the annotations on its main class.
package org.bukkit.plugin.java.annotation;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.StandardLocation;

import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.dependency.Dependency;
import org.bukkit.plugin.java.annotation.permission.Permission;
import org.bukkit.plugin.java.annotation.permission.Permissions;
import org.bukkit.plugin.java.annotation.plugin.Description;
import org.bukkit.plugin.java.annotation.plugin.Plugin;
import org.bukkit.plugin.java.annotation.plugin.Website;
import org.bukkit.plugin.java.annotation.plugin.author.Author;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SupportedAnnotationTypes("org.bukkit.plugin.java.annotation.plugin.Plugin")
public class PluginYmlProcessor extends AbstractProcessor {

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        // Unlike the real processor, this stub writes plugin.yml for each annotated class without
        // checking that it is a public, non-abstract JavaPlugin subclass.
        for (Element element : round.getElementsAnnotatedWith(Plugin.class)) {
            Map<String, Object> yml = new LinkedHashMap<>();
            yml.put("name", element.getAnnotation(Plugin.class).name());
            yml.put("version", element.getAnnotation(Plugin.class).version());
            yml.put("main", ((TypeElement) element).getQualifiedName().toString());
            if (element.getAnnotation(Author.class) != null) {
                yml.put("author", element.getAnnotation(Author.class).value());
            }
            if (element.getAnnotation(Website.class) != null) {
                yml.put("website", element.getAnnotation(Website.class).value());
            }
            if (element.getAnnotation(Description.class) != null) {
                yml.put("description", element.getAnnotation(Description.class).value());
            }
            if (element.getAnnotation(Dependency.class) != null) {
                yml.put("depend", List.of(element.getAnnotation(Dependency.class).value()));
            }
            if (element.getAnnotation(Commands.class) != null) {
                Map<String, Object> commands = new LinkedHashMap<>();
                for (Command command : element.getAnnotation(Commands.class).value()) {
                    Map<String, Object> settings = new LinkedHashMap<>();
                    settings.put("description", command.desc());
                    if (!command.permission().isEmpty()) {
                        settings.put("permission", command.permission());
                    }
                    commands.put(command.name(), settings);
                }
                yml.put("commands", commands);
            }
            if (element.getAnnotation(Permissions.class) != null) {
                Map<String, Object> permissions = new LinkedHashMap<>();
                for (Permission permission : element.getAnnotation(Permissions.class).value()) {
                    permissions.put(permission.name(), Map.of("description", permission.desc(),
                            "default", permission.defaultValue().name().toLowerCase()));
                }
                yml.put("permissions", permissions);
            }
            this.write(element, yml);
        }
        return true;
    }

    private void write(Element element, Map<String, Object> yml) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = this.processingEnv.getFiler().createResource(StandardLocation.CLASS_OUTPUT, "", "plugin.yml", element).openWriter()) {
            new Yaml(options).dump(yml, writer);
        } catch (IOException e) {
            this.processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "plugin.yml: " + e.getMessage(), element);
        }
    }
}
