CREATE TABLE IF NOT EXISTS module (module_template_id INTEGER, module_id INTEGER, parent_template_id INTEGER, parent_module_id INTEGER, flags INTEGER, sort_order INTEGER);
CREATE TABLE IF NOT EXISTS module_template (template_id INTEGER, page_class TEXT, child_type INTEGER, bundle_file TEXT);
CREATE TABLE IF NOT EXISTS module_ref (template_id INTEGER, ref_template_id INTEGER, ref_module_id INTEGER);
CREATE TABLE IF NOT EXISTS res_string (module_template_id INTEGER, module_id INTEGER, string_id INTEGER, string_value TEXT);
CREATE TABLE IF NOT EXISTS res_string_translation (module_template_id INTEGER, module_id INTEGER, string_id INTEGER, string_value TEXT);
CREATE TABLE IF NOT EXISTS res_image (module_template_id INTEGER, module_id INTEGER, image_id INTEGER, image_value TEXT);
CREATE TABLE IF NOT EXISTS res_link (module_template_id INTEGER, module_id INTEGER, link_template_id INTEGER, link_module_id INTEGER);
